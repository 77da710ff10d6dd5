/*
 * Goods screen with four tabs over one container: on sale, recommended, new, and taken off sale.
 * onCreate injects dependencies and wires the tabs, and on a fresh start only it adds the on-sale
 * list. Each tab click selects only its own label and replaces the container's fragment with a new
 * instance, so a tab does not keep its list state after it is left.
 */
package com.selrilix.shops.activity.myshopingmall.goods;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.fragments.goods.GoodsListFragment;
import com.selrilix.shops.fragments.goods.HotGoodsFragment;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.entity.LoginUser;

//商品界面
public class GoodsActivity extends BaseBusActivity implements View.OnClickListener
{
    //销售中
    private TextView salingText;
    //推荐
    private TextView recommendText;
    //新品
    private TextView newText;
    //已下架
    private TextView offText;
    //头部返回键
    private LinearLayout backLayout;

    /**
     * The list fragment currently in the container. It is null while the recommended tab (a
     * HotGoodsFragment) is shown, and after recreation, since it is set only on a fresh start.
     */
    private GoodsListFragment currentFragment;

    LoginUser loginUser;

    private void initView()
    {
        salingText = (TextView)findViewById(R.id.salingGoods);
        recommendText = (TextView)findViewById(R.id.recommendGoods);
        newText = (TextView)findViewById(R.id.newGoods);
        offText = (TextView)findViewById(R.id.offGoods);

        backLayout = (LinearLayout)findViewById(R.id.line_backe_image);

        // Starts with the on-sale tab highlighted to match the fragment added in onCreate.
        salingText.setSelected(true);
        recommendText.setSelected(false);
        newText.setSelected(false);
        offText.setSelected(false);
    }

    /*
   添加Fragment
    */
    private void addFragment(Fragment fragment,String tag)
    {
        FragmentManager create_fragmentManager = getSupportFragmentManager();
        FragmentTransaction create_fragmentTransaction = create_fragmentManager.beginTransaction();
        // add is used only for the first fragment. Later tab switches use replace, so the
        // container never holds two lists.
        create_fragmentTransaction.add(R.id.goodsContainer,fragment,tag);
        create_fragmentTransaction.commit();
    }

    //替换Fragment

    private void replaceFragment(Fragment fragment,String tag)
    {
        FragmentManager create_fragmentManager = getSupportFragmentManager();
        FragmentTransaction create_fragmentTransaction = create_fragmentManager.beginTransaction();
        create_fragmentTransaction.replace(R.id.goodsContainer,fragment,tag);
        create_fragmentTransaction.commit();
    }

    private void setListeners()
    {
        salingText.setOnClickListener(this);
        recommendText.setOnClickListener(this);
        newText.setOnClickListener(this);
        offText.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        Myapplication application=(Myapplication)getApplication();
        // Injection runs before super.onCreate, so fields such as loginUser are already set when
        // the base class's onCreate runs.
        application.getComponent().inject(this);
        super.onCreate(savedInstanceState);

        initView();
        setListeners();
        // After recreation, the FragmentManager restores the fragment that was already in the
        // container, so adding another here would stack a duplicate.
        if (savedInstanceState == null)
        {
            currentFragment= new GoodsListFragment();

            //默认第一个tab为正在销售的商品
            addFragment(currentFragment,"saling");
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_goods;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.newGoods:
                newText.setSelected(true);
                offText.setSelected(false);
                recommendText.setSelected(false);
                salingText.setSelected(false);

                // The int passed to newInstance selects the list: this screen passes 2 for new, 1
                // for off sale and 0 for on sale, each with an empty second argument.
                currentFragment = GoodsListFragment.newInstance(2, "");
                replaceFragment(currentFragment,"new_goods");
                break;
            case R.id.offGoods:
                offText.setSelected(true);
                recommendText.setSelected(false);
                salingText.setSelected(false);
                newText.setSelected(false);

                currentFragment = GoodsListFragment.newInstance(1,"");
                replaceFragment(currentFragment,"putoff");
                break;
            case R.id.recommendGoods:
                recommendText.setSelected(true);
                salingText.setSelected(false);
                newText.setSelected(false);
                offText.setSelected(false);

                // The recommended tab shows a HotGoodsFragment instead of a GoodsListFragment, so
                // currentFragment is cleared.
                currentFragment = null;
                replaceFragment(HotGoodsFragment.newInstance("recommend"),"recommend");
                break;
            case R.id.salingGoods:
                salingText.setSelected(true);
                recommendText.setSelected(false);
                newText.setSelected(false);
                offText.setSelected(false);

                currentFragment = GoodsListFragment.newInstance(0,"");
                replaceFragment(currentFragment,"saling");
                break;
            case R.id.line_backe_image:
                this.finish();
                break;

        }

    }
}
