package com.fenletix.plugin.autosize.internal;

/**
 * {@link DefaultAdapt} 实现类将使用 App 级别的适配参数进行适配
 */

public interface DefaultAdapt {
}
