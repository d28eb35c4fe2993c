package com.quadaro.dcdxf.dcxxf;

/**
 * Base type of what a block hands out entity by entity (DCxxf.Block.nextEntity).
 */
public abstract class DCxxfEnt {
}
