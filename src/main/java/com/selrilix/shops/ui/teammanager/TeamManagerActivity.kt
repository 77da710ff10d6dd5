package com.selrilix.shops.ui.teammanager

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.selrilix.shops.R

/**
 * Hosts the team-management navigation graph; its start screen is TeamManagerFragment.
 */
class TeamManagerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_team_manager)
    }
}
