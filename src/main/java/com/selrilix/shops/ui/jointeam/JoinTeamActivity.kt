/*
 * Hosts the join-team screens by inflating activity_join_team; JoinTeam2Fragment finishes it after
 * a successful application.
 */
package com.selrilix.shops.ui.jointeam

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.selrilix.shops.R

class JoinTeamActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_join_team)
    }

}
