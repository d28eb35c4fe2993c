package com.quadaro.dcdxf.dcxxf;

/**
 * Drawing context of a DCxxf drawing. The importer only declares one; drawing goes through the
 * GL objects that Drawing.DxfObjDrawing builds from the entities.
 */
public class DCxxfGfxContext {
}
