/*
 * Declares an empty class; it holds no fields or methods.
 */
package com.quadaro.smfs.utility;

public class Compass {
}
