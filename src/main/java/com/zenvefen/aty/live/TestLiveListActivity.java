/*
 * Lays out a demo list of twenty numbered rows, split into an even section and an odd section,
 * each opened by a blank title row. The list sits below an inflated header inside a sticky scroll
 * view. initView builds the lists before the adapter, because the adapter's type lookup reads
 * headList. The sticky listener toggles a title label and the background on whichever view sticks.
 * No data is fetched; allowData shows the content state straight away.
 */
package com.zenvefen.aty.live;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.zenvefen.R;
import com.zenvefen.adapter.BaseRecyclerHolder;
import com.zenvefen.adapter.DoubleViewRecylerAdapter;
import com.zenvefen.base.BaseCordinActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.StickyNestedScrollView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TestLiveListActivity extends BaseCordinActivity {
    @BindView(R.id.sw_rcy)      SwipeRecyclerView sw_rcy;
    @BindView(R.id.rl_fg)       RelativeLayout rl_fg;
    @BindView(R.id.stick)       StickyNestedScrollView stick;

    private DoubleViewRecylerAdapter<String> adapter;
    private List<String> startList =    new ArrayList<>();
    private List<String> furList =      new ArrayList<>();
    private List<String> headList =     new ArrayList<>();
    @Override
    public void allowData() {
        statusLayoutManager.showContent();
    }
    @Override
    public void initView() {
        initList();
        initAdapter();
    }

    @Override
    public void initClick() {
        // Each stuck view must contain a tx1 TextView; otherwise findViewById returns null and the
        // visibility call throws.
        stick.addOnViewStickyListener(new StickyNestedScrollView.OnViewStickyListener() {
            @Override
            public void onSticky(View stickedView) {
                TextView key_name = stickedView.findViewById(R.id.tx1);
                key_name.setVisibility(View.VISIBLE);
                stickedView.setBackgroundResource(R.drawable.bg2);
            }
            @Override
            public void onUnSticky(View stickedView) {
                TextView key_name = stickedView.findViewById(R.id.tx1);
                key_name.setVisibility(View.GONE);
                stickedView.setBackgroundResource(R.drawable.shape_tran);
            }
        });
    }

    /**
     * Splits 0 to 19 into evens (0, 2, up to 18) and odds (1, 3, up to 19), ten each. headList is
     * then a blank entry, the ten evens, another blank, and the ten odds: 22 entries, with blanks
     * at positions 0 and 11.
     */
    private void initList(){
        for (int i = 0; i < 20; i++) {
            if (i%2==0){
                startList.add(i+"");
            }else {
                furList.add(i+"");
            }
        }
        headList.add("");
        headList.addAll(startList);
        headList.add("");
        headList.addAll(furList);
    }

    private void initAdapter(){
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        List<Integer> identitys =       new ArrayList<>();
        identitys.add(R.layout.item_live_1);
        identitys.add(R.layout.item_live_2);
        identitys.add(R.layout.item_live_sticky_title);
        identitys.add(R.layout.item_live_sticky);
        adapter = new DoubleViewRecylerAdapter<String>(mContext, headList, identitys) {
            @Override
            public void convert(BaseRecyclerHolder holder, String item, int position) {
            }
            @Override
            public int setSpanSize(int position) {
                return 0;
            }
            // The type comes from the headList entry. A number gives 0 when even and 1 when odd:
            // position 5 holds "8" and gives 0, and position 15 holds "7" and gives 1. A blank
            // entry fails to parse and throws; at position 0 that gives 3, and the blank at
            // position 11 falls through to 2.
            @Override
            public int setItemType(int position) {
                String s = headList.get(position);
                try {
                    BigDecimal bigDecimal = new BigDecimal(s);
                    int count = bigDecimal.intValue();
                    if (count%2==0){
                        return 0;
                    }else {
                        return 1;
                    }
                }catch (Exception e){
                    if (position==0){
                        return 3;
                    }
                }
                return 2;
            }
        };
        sw_rcy.setAdapter(adapter);
        sw_rcy.addHeaderView(Header());
    }

    /**
     * Inflating with a null parent means the layout_ attributes on the root of item_livehead are
     * not applied.
     */
    private View Header(){
        LayoutInflater inflater = LayoutInflater.from(mContext);
        return inflater.inflate(R.layout.item_livehead, null);
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_test_live_list;
    }
    @Override
    public boolean isFullScreen() {
        return false;
    }
}
