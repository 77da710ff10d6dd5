/*
 * Shows goods parameters as plain text. newInstance puts a parcelable list into the arguments, and
 * onCreate reads it back into params. onActivityCreated, which runs after onCreateView has
 * inflated the layout, then joins the entries into one string for text_view.
 */
package com.selrilix.shops.ui.goodsdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.selrilix.shops.R
import com.selrilix.shops.teashops.entity.Goods
import java.util.ArrayList

class GoodsParamsFragment : Fragment() {

    private var params: List<Goods.ParamsBean>? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val sb = StringBuilder()
        // Each entry makes one line: name, a colon, six spaces, then content, ended by a newline.
        // For example, nameX "Weight" and content "250g" give "Weight:      250g" plus a newline.
        // A null list leaves the text empty.
        params?.forEach { param ->
            sb.append(param.nameX)
            sb.append(":      ")
            sb.append(param.content)
            sb.append("\n")
        }
        requireView().findViewById<TextView>(R.id.text_view).text = sb.toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            params = it.getParcelableArrayList(GOODS_PARAMS)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_goods_params, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val GOODS_PARAMS = "GOODS_PARAMS"

        fun newInstance(params: ArrayList<Goods.ParamsBean>) =
            GoodsParamsFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(GOODS_PARAMS, params)
                }
            }
    }
}
