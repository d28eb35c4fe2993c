/*
 * Lists satellite navigation systems, with UNKNOWN for any other.
 */
package com.quadaro.smfs.utility;

public enum GnssType {
    NAVSTAR, GLONASS, QZSS, BEIDOU, GALILEO, UNKNOWN
}
