/*
 * Shows one bank card row (bank code, owner name, card number) in a RecyclerView list and handles
 * its taps. create inflates the row binding and builds the holder, and the adapter then calls bind
 * for each position. bind stores the card in bankCard, so the click listeners set up once in init
 * always act on the card the row currently shows. When selectCard is true, tapping the row hands
 * the card to FxsCashCardViewModel and goes back. The overflow menu can open the modify screen for
 * the card.
 */
package com.selrilix.shops.ui.finance

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.selrilix.shops.R
import com.selrilix.shops.binding.BankCardItemBinding
import com.selrilix.shops.entity.FxsBankCardInfo

class BankCardViewHolder(
    private val binding: BankCardItemBinding,
    glide: RequestManager,
    private val viewModel: FxsCashCardViewModel,
    private val selectCard: Boolean
) : RecyclerView.ViewHolder(
    binding.root
) {

    /**
     * Holds the card last passed to bind. It is null until bind runs, or when bind receives null,
     * and in that case a row tap does nothing.
     */
    private var bankCard: FxsBankCardInfo? = null

    init {
        // In selection mode a tap picks the card and returns to the previous screen
        if (selectCard) {
            binding.root.setOnClickListener { view ->
                bankCard?.let {
                    // The card is stored in the view model before navigateUp, so the value is
                    // already set when the back navigation runs.
                    viewModel.setCardInfo(it)
                    view.findNavController().navigateUp()
                }
            }
        }

        binding.menu.setOnClickListener {
            // A new PopupMenu is built on every tap, anchored to the menu button.
            val popup = PopupMenu(it.context, it)
            popup.menuInflater.inflate(R.menu.fxs_bank_card_list_popup_menu, popup.menu)

            popup.setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.modify -> {
                        // Passes the card bound at the moment of the tap, which may be null.
                        it.findNavController().navigate(
                            FxsBankCardListFragmentDirections.actionToModifyBankCard(bankCard)
                        )
                        true
                    }
                    R.id.delete -> {
                        true
                    }
                    else -> false
                }
            }

            popup.show()
        }
    }

    /**
     * Runs on every rebind as holders are reused, so all three texts are overwritten each time. A
     * null item clears them.
     */
    fun bind(item: FxsBankCardInfo?) {
        bankCard = item

        binding.bankName.text = item?.bankCode
        binding.ownerName.text = item?.ownerName
        binding.cardNo.text = item?.cardNo
    }

    companion object {
        fun create(
            parent: ViewGroup,
            glide: RequestManager,
            viewModel: FxsCashCardViewModel,
            selectCard: Boolean
        ): BankCardViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = BankCardItemBinding.inflate(inflater, parent, false)
            return BankCardViewHolder(
                binding,
                glide,
                viewModel,
                selectCard
            )
        }
    }
}
