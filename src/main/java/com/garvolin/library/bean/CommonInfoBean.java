/*
 * Empty bean class with no fields, constructors or methods.
 */
package com.garvolin.library.bean;

public class CommonInfoBean {
}
