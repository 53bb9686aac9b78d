/*
 * Empty marker class whose BindingBuildInfo annotation is read by data binding.
 */
package com.zalmefen.cleentertaainer;

import android.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingInfo {
}
