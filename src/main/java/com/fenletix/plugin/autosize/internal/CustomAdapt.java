package com.fenletix.plugin.autosize.internal;

/**
 * @describe 自定义适配参数
 */

public interface CustomAdapt {

    /**
     * 是否依据宽度进行适配
     *
     * @return {@code true} is based on width, {@code false} is based on height
     */
    boolean isBaseOnWidth();

    /**
     * 返回设计图上的设计尺寸, 单位 dp, {@link #isBaseOnWidth()} 若返回 {@code true}, 此处就应该传入设计图的总宽度, 否则传入设计图的总高度
     *
     * @return sizeInDp 设计图上的设计尺寸, 单位 dp
     */
    float getSizeInDp();
}
