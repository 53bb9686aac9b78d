package com.zalmefen.getaways.ViewHolders

import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * A holder with no bind logic, which only wraps the given view.
 */
class EmptyViewHolder(v: View) : RecyclerView.ViewHolder(v)
