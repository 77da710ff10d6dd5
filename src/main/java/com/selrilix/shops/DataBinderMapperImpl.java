/*
 * Resolves Android data-binding objects for this module's layouts. A layout resource id is first
 * translated through INTERNAL_LAYOUT_ID_LOOKUP into a small local number. getDataBinder then
 * switches on that number, checks the root view's tag and constructs the matching binding class.
 * getLayoutId runs the reverse path, from a tag string to a resource id, through the
 * InnerLayoutIdLookup table. Each layout therefore appears in four places: a constant, the forward
 * lookup, a switch case and the tag table, and the tag strings in the switch and in the table must
 * be identical.
 */
package com.selrilix.shops;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selrilix.shops.binding.FenxiaoshangManagerBindingImpl;
import com.selrilix.shops.binding.FragmentContainerViewBindingImpl;
import com.selrilix.shops.binding.FragmentJoinTeam1BindingImpl;
import com.selrilix.shops.binding.FragmentJoinTeam2BindingImpl;
import com.selrilix.shops.binding.FragmentTitledListBinding;
import com.selrilix.shops.binding.FxsCashHistoryLandBinding;
import com.selrilix.shops.binding.HomeStatsBinding;
import com.selrilix.shops.binding.BankCardFormBindingImpl;
import com.selrilix.shops.binding.CashPaymentBinding;
import com.selrilix.shops.binding.InviteToolbarBinding;
import com.selrilix.shops.binding.RecyclerToolbarBinding;
import com.selrilix.shops.binding.RefreshListBinding;
import com.selrilix.shops.binding.ShopDetailBinding;
import com.selrilix.shops.binding.ShopFormBindingImpl;
import com.selrilix.shops.binding.TeamInfoReviewBindingImpl;
import com.selrilix.shops.binding.TeamSectionBinding;
import com.selrilix.shops.binding.ViewPagerFragmentBinding;
import com.selrilix.shops.binding.WithdrawConfirmBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * must keep meaning "not a layout of this module"; each number must be unique and have its own
   * case in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYTEAMSCORE = 1;

  private static final int LAYOUT_FRAGMENTADDFENXIAOSHANG = 2;

  private static final int LAYOUT_FRAGMENTFENXIAOSHANGMANAGER = 3;

  private static final int LAYOUT_FRAGMENTFINANCEMANAGER = 4;

  private static final int LAYOUT_FRAGMENTFXSBANKCARDLIST = 5;

  private static final int LAYOUT_FRAGMENTFXSCASH = 6;

  private static final int LAYOUT_FRAGMENTFXSCASHHISTORY = 7;

  private static final int LAYOUT_FRAGMENTFXSCASHTOBANK = 8;

  private static final int LAYOUT_FRAGMENTFXSMODIFYBANKCARD = 9;

  private static final int LAYOUT_FRAGMENTJOINTEAM1 = 10;

  private static final int LAYOUT_FRAGMENTJOINTEAM2 = 11;

  private static final int LAYOUT_FRAGMENTJOINTEAMSHARE = 12;

  private static final int LAYOUT_FRAGMENTTEAMINFOREVIEW = 13;

  private static final int LAYOUT_FRAGMENTTEAMMANAGER = 14;

  private static final int LAYOUT_FRAGMENTTEAMREVIEW = 15;

  private static final int LAYOUT_FRAGMENTTEAMREVIEWLIST = 16;

  private static final int LAYOUT_FRAGMENTTEAMSALERESULT = 17;

  private static final int LAYOUT_FRAGMENTTEAMSCORELIST = 18;

  /**
   * Maps R.layout resource ids to the local numbers above; the initial capacity of 18 matches the
   * 18 entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    // Filled once when the class loads, so getDataBinder can look up any of these layouts without
    // further setup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_team_score, LAYOUT_ACTIVITYTEAMSCORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_fenxiaoshang, LAYOUT_FRAGMENTADDFENXIAOSHANG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fenxiaoshang_manager, LAYOUT_FRAGMENTFENXIAOSHANGMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_finance_manager, LAYOUT_FRAGMENTFINANCEMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fxs_bank_card_list, LAYOUT_FRAGMENTFXSBANKCARDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fxs_cash, LAYOUT_FRAGMENTFXSCASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fxs_cash_history, LAYOUT_FRAGMENTFXSCASHHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fxs_cash_to_bank, LAYOUT_FRAGMENTFXSCASHTOBANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fxs_modify_bank_card, LAYOUT_FRAGMENTFXSMODIFYBANKCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_join_team1, LAYOUT_FRAGMENTJOINTEAM1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_join_team2, LAYOUT_FRAGMENTJOINTEAM2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_join_team_share, LAYOUT_FRAGMENTJOINTEAMSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_team_info_review, LAYOUT_FRAGMENTTEAMINFOREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_team_manager, LAYOUT_FRAGMENTTEAMMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_team_review, LAYOUT_FRAGMENTTEAMREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_team_review_list, LAYOUT_FRAGMENTTEAMREVIEWLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_team_sale_result, LAYOUT_FRAGMENTTEAMSALERESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_team_score_list, LAYOUT_FRAGMENTTEAMSCORELIST);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout outside this module yields 0, skips the switch and ends in the null return, meaning
    // this mapper has no binding for it.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The binding class is chosen by the root view's tag, so an untagged root is rejected with a
      // RuntimeException rather than guessed at.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag "layout/<layout name>_0"; any other tag for a known
      // layout throws IllegalArgumentException naming the layout and the received tag. For
      // example, R.layout.fragment_fxs_cash maps to 6, and a root tagged
      // "layout/fragment_fxs_cash_0" produces a FragmentTitledListBinding.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYTEAMSCORE: {
          if ("layout/activity_team_score_0".equals(tag)) {
            // Binding class names do not follow the layout names, so the pairing is fixed only by
            // these cases; activity_team_score, for instance, binds to
            // FragmentContainerViewBindingImpl.
            return new FragmentContainerViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_team_score is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDFENXIAOSHANG: {
          if ("layout/fragment_add_fenxiaoshang_0".equals(tag)) {
            return new ShopFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_fenxiaoshang is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFENXIAOSHANGMANAGER: {
          if ("layout/fragment_fenxiaoshang_manager_0".equals(tag)) {
            return new FenxiaoshangManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fenxiaoshang_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFINANCEMANAGER: {
          if ("layout/fragment_finance_manager_0".equals(tag)) {
            return new CashPaymentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_finance_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFXSBANKCARDLIST: {
          if ("layout/fragment_fxs_bank_card_list_0".equals(tag)) {
            return new RecyclerToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fxs_bank_card_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFXSCASH: {
          if ("layout/fragment_fxs_cash_0".equals(tag)) {
            return new FragmentTitledListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fxs_cash is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFXSCASHHISTORY: {
          if ("layout/fragment_fxs_cash_history_0".equals(tag)) {
            return new FxsCashHistoryLandBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fxs_cash_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFXSCASHTOBANK: {
          if ("layout/fragment_fxs_cash_to_bank_0".equals(tag)) {
            return new WithdrawConfirmBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fxs_cash_to_bank is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFXSMODIFYBANKCARD: {
          if ("layout/fragment_fxs_modify_bank_card_0".equals(tag)) {
            return new BankCardFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fxs_modify_bank_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJOINTEAM1: {
          if ("layout/fragment_join_team1_0".equals(tag)) {
            return new FragmentJoinTeam1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_join_team1 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJOINTEAM2: {
          if ("layout/fragment_join_team2_0".equals(tag)) {
            return new FragmentJoinTeam2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_join_team2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJOINTEAMSHARE: {
          if ("layout/fragment_join_team_share_0".equals(tag)) {
            return new InviteToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_join_team_share is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEAMINFOREVIEW: {
          if ("layout/fragment_team_info_review_0".equals(tag)) {
            return new TeamInfoReviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_team_info_review is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEAMMANAGER: {
          if ("layout/fragment_team_manager_0".equals(tag)) {
            return new TeamSectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_team_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEAMREVIEW: {
          if ("layout/fragment_team_review_0".equals(tag)) {
            return new ViewPagerFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_team_review is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEAMREVIEWLIST: {
          if ("layout/fragment_team_review_list_0".equals(tag)) {
            return new RefreshListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_team_review_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEAMSALERESULT: {
          if ("layout/fragment_team_sale_result_0".equals(tag)) {
            return new ShopDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_team_sale_result is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEAMSCORELIST: {
          if ("layout/fragment_team_score_list_0".equals(tag)) {
            return new HomeStatsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_team_score_list is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts missing from INTERNAL_LAYOUT_ID_LOOKUP, since every one of the 18
    // cases either returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout only the first view's tag is checked; no case builds a binding from
    // several root views, so a tagged array still ends in null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value returned for an unknown tag, so 0 is the single "not
    // found" result.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/fragment_join_team1_0" returns R.layout.fragment_join_team1, while a tag
    // with any other spelling or suffix is absent and gives 0. Reading sKeys here is what first
    // loads InnerLayoutIdLookup.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, as "_all"; SparseArray.get returns null for every other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns a one-element list holding the base adapters mapper from the data-binding library;
    // the capacity of 1 matches that single entry.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in its own nested class so the id-to-name table is built only when convertBrIdToString
   * first reads it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Reverse of the switch in getDataBinder, from tag string to layout resource id. Its keys must
   * stay character-for-character equal to the tags tested there, or getLayoutId returns 0 for a
   * layout that getDataBinder accepts.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      sKeys.put("layout/activity_team_score_0", R.layout.activity_team_score);
      sKeys.put("layout/fragment_add_fenxiaoshang_0", R.layout.fragment_add_fenxiaoshang);
      sKeys.put("layout/fragment_fenxiaoshang_manager_0", R.layout.fragment_fenxiaoshang_manager);
      sKeys.put("layout/fragment_finance_manager_0", R.layout.fragment_finance_manager);
      sKeys.put("layout/fragment_fxs_bank_card_list_0", R.layout.fragment_fxs_bank_card_list);
      sKeys.put("layout/fragment_fxs_cash_0", R.layout.fragment_fxs_cash);
      sKeys.put("layout/fragment_fxs_cash_history_0", R.layout.fragment_fxs_cash_history);
      sKeys.put("layout/fragment_fxs_cash_to_bank_0", R.layout.fragment_fxs_cash_to_bank);
      sKeys.put("layout/fragment_fxs_modify_bank_card_0", R.layout.fragment_fxs_modify_bank_card);
      sKeys.put("layout/fragment_join_team1_0", R.layout.fragment_join_team1);
      sKeys.put("layout/fragment_join_team2_0", R.layout.fragment_join_team2);
      sKeys.put("layout/fragment_join_team_share_0", R.layout.fragment_join_team_share);
      sKeys.put("layout/fragment_team_info_review_0", R.layout.fragment_team_info_review);
      sKeys.put("layout/fragment_team_manager_0", R.layout.fragment_team_manager);
      sKeys.put("layout/fragment_team_review_0", R.layout.fragment_team_review);
      sKeys.put("layout/fragment_team_review_list_0", R.layout.fragment_team_review_list);
      sKeys.put("layout/fragment_team_sale_result_0", R.layout.fragment_team_sale_result);
      sKeys.put("layout/fragment_team_score_list_0", R.layout.fragment_team_score_list);
    }
  }
}
