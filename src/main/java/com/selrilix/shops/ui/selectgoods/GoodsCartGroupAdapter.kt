/*
 * Shows a fixed list of cart groups as rows, one GoodsCartGroupViewHolder each. The shared Glide
 * RequestManager is handed to every holder so that each row's nested goods list loads images
 * through it.
 */
package com.selrilix.shops.ui.selectgoods

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.selrilix.shops.binding.ConfirmGoodsCartGroupListItemBinding
import com.selrilix.shops.teashops.entity.GoodsCartGroup

class GoodsCartGroupAdapter(private val list: List<GoodsCartGroup>, private val glide: RequestManager) :
    RecyclerView.Adapter<GoodsCartGroupViewHolder>() {
    override fun onBindViewHolder(holder: GoodsCartGroupViewHolder, position: Int) {
        // The list is read by position and never observed, so a change to it appears only after a
        // notify call from outside.
        holder.bind(list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        GoodsCartGroupViewHolder(
            ConfirmGoodsCartGroupListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            glide
        )

    override fun getItemCount(): Int = list.size
}
