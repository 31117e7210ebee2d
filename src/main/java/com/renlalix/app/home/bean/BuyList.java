/*
 * Declares an empty class with no fields, methods or supertype beyond Object.
 */
package com.renlalix.app.home.bean;

public class BuyList {
}
