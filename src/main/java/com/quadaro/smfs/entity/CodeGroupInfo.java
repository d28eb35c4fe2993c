package com.quadaro.smfs.entity;

/**
 * Base of codeInfo. Nothing reads a code group through this type; the group data the screens use
 * is fislib's type.codegroupinfo.
 */
public class CodeGroupInfo {
}
