/*
 * Base for RecyclerView holders built on a data binding, whose root becomes the item view.
 */
package com.zalmefen.getaways.ViewHolders

import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView

abstract class BaseViewHolder<T>(binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

    abstract fun bind(model: T?)

}
