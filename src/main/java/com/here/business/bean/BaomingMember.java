/*
 * Declares an empty bean with no fields or methods.
 */
package com.here.business.bean;

public class BaomingMember {
}
