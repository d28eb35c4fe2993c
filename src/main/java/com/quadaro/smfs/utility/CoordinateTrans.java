/*
 * An empty class with no fields or methods.
 */
package com.quadaro.smfs.utility;

public class CoordinateTrans {
}
