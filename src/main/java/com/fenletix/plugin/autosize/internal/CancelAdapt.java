package com.fenletix.plugin.autosize.internal;

/**
 * {@link CancelAdapt} 实现类将不进行适配
 */
public interface CancelAdapt {
}
