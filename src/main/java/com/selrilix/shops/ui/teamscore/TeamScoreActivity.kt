/*
 * Shows the team score screen by setting activity_team_score as its content through data binding,
 * keeping no reference to the binding.
 */
package com.selrilix.shops.ui.teamscore

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.selrilix.shops.R

class TeamScoreActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_team_score)
    }
}
