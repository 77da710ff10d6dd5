/*
 * Shows an HTML fragment of goods details in a WebView. newInstance stores the string in the
 * arguments Bundle, onCreate copies it into details, and once the view exists onActivityCreated
 * hands it to web_view. Because the text lives in the arguments, it comes back when the fragment
 * is re-created, with no extra state saving.
 */
package com.selrilix.shops.ui.goodsdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.selrilix.shops.R

class GoodsDetailsWebFragment : Fragment() {

    /**
     * Null until onCreate runs, and stays null when there are no arguments or no GOODS_DETAILS
     * entry.
     */
    private var details: String? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Handed over as UTF-8 text, not URL-encoded, so a '#' or '%' in the HTML shows as written.
        requireView().findViewById<WebView>(R.id.web_view)
            .loadDataWithBaseURL(null, details, "text/html", "UTF-8", null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            details = it.getString(GOODS_DETAILS)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_goods_details, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val GOODS_DETAILS = "GOODS_DETAILS"
        fun newInstance(details: String) =
            GoodsDetailsWebFragment().apply {
                arguments = Bundle().apply {
                    putString(GOODS_DETAILS, details)
                }
            }
    }
}
