/*
 * Declares DiscountsCustomer as an empty class with no members.
 */
package com.obsaro.bonuscredits;

public class DiscountsCustomer {}
