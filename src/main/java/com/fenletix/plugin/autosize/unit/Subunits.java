package com.fenletix.plugin.autosize.unit;

/**
 * @describe 屏幕物理尺寸单位
 */

public enum Subunits {
    /**
     * None
     */
    NONE,

    /**
     * 磅
     */
    PT,

    /**
     * 英寸
     */
    IN,

    /**
     * 毫米
     */
    MM
}
