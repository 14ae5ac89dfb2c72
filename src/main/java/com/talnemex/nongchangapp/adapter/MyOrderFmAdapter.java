/*
 * Lists orders, one my_order_item row per MobileGoodsFarmOrderVo. Each row shows the farm name,
 * goods count and total, plus a status label and up to two action buttons chosen by the order
 * status. Every bind also builds a nested, non-scrolling RecyclerView that lists the order's
 * MobileGoodsDetailOrderVo lines through a new MyOrderChildItemAdapter. Clicks from the row, its
 * two buttons and the nested list all reach one ItemClickListener with the outer adapter position;
 * child button clicks add a child position. Nothing is reported while no listener is set.
 */
package com.talnemex.nongchangapp.adapter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flyco.roundview.RoundTextView;
import com.talnemex.nongchangapp.DividerItemDecoration;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.model.vo.MobileGoodsDetailOrderVo;
import com.talnemex.nongchangapp.model.vo.MobileGoodsFarmOrderVo;

import java.util.ArrayList;
import java.util.List;

public class MyOrderFmAdapter extends BaseRecyclerAdapter<MobileGoodsFarmOrderVo> {

    private ItemClickListener mItemClickListener;

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public MyOrderFmAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the RecyclerView's layout manager supplies its
        // layout parameters.
        View view = View.inflate(mContext, R.layout.my_order_item, null);
        return new MyFarmViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The listener is replaced on each bind, so a row tap reports the position of the item
        // currently bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null)
                    mItemClickListener.onItemClick(v, position);
            }
        });
        if (holder instanceof MyFarmViewHolder)
            ((MyFarmViewHolder) holder).bindViewData(getItemData(position), position);
    }

    class MyFarmViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.farm_name)
        TextView farmName;
        @Bind(R.id.order_status)
        TextView orderStatus;
        @Bind(R.id.recy_listview)
        RecyclerView recyListview;
        @Bind(R.id.goods_num)
        TextView goodsNum;
        @Bind(R.id.goods_money)
        TextView goodsMoney;
        @Bind(R.id.button1)
        RoundTextView button1;
        @Bind(R.id.button2)
        RoundTextView button2;
        /**
         * adapter and list are rebuilt on every bind of this holder, while dividerItem is created
         * on the first bind and then kept.
         */
        private MyOrderChildItemAdapter adapter;
        private List<MobileGoodsDetailOrderVo> list;
        private DividerItemDecoration dividerItem;

        public MyFarmViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindViewData(MobileGoodsFarmOrderVo itemData, final int position) {
            if (itemData != null) {
                initUI(itemData, position);
            }
            farmName.setText(itemData.getFarm_name());
            // For example, a goods count of 3 gives "共3件商品" and a price of 25.0 gives "¥25.0".
            goodsNum.setText("共" + itemData.getGoods_count() + "件商品");
            goodsMoney.setText("¥"+itemData.getGoods_price_d());

            // With a null status, the label and both buttons keep whatever text and visibility the
            // holder last had.
            if(itemData.getOrder_status()!=null) {
                switch (itemData.getOrder_status()) {
                    // For a cancelled order only button1 is shown, labelled to delete the order.
                    case -1:
                        orderStatus.setText("订单已取消");
                        button1.setText("删除订单");
                        button2.setText(" ");
                        button1.setVisibility(View.VISIBLE);
                        button2.setVisibility(View.GONE);
                        break;
                    // Statuses 0 and 1 show both buttons. button1 is labelled cancel; button2 is
                    // labelled pay for status 0 and remind-to-ship for status 1.
                    case 0:
                        orderStatus.setText("待付款");
                        button1.setText("取消订单");
                        button2.setText("去付款");
                        button1.setVisibility(View.VISIBLE);
                        button2.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        orderStatus.setText("买家已付款");
                        button1.setText("取消订单");
                        button2.setText("提醒发货");
                        button1.setVisibility(View.VISIBLE);
                        button2.setVisibility(View.VISIBLE);
                        break;
                    // Statuses 2 and 3 change only button1's text and hide button2, so button2
                    // keeps its earlier text.
                    case 2:
                        orderStatus.setText("卖家已发货");
                        button1.setText("确认收货");
                        button1.setVisibility(View.VISIBLE);
                        button2.setVisibility(View.GONE);
                        break;
                    case 3:
                        orderStatus.setText("交易成功");
                        button1.setText("删除订单");
                        button1.setVisibility(View.VISIBLE);
                        button2.setVisibility(View.GONE);
                        break;
                    // Any unlisted status hides the label and both buttons.
                    default:
                        orderStatus.setVisibility(View.GONE);
                        button1.setVisibility(View.GONE);
                        button2.setVisibility(View.GONE);
                        break;
                }
            }
            // Both buttons report the outer position captured at this bind. The listener decides
            // what each button means and can read the status from the item at that position.
            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null)
                        mItemClickListener.onleftButtonClick(v, position);
                }
            });
            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null)
                        mItemClickListener.onrightButtonClick(v, position);
                }
            });
        }

        /**
         * Rebuilds the nested goods list for one order. The order's detail lines are copied into a
         * new list and handed to a new MyOrderChildItemAdapter, which is created with the order
         * status and the outer position. That adapter's clicks are then routed to this adapter's
         * listener.
         */
        private void initUI(MobileGoodsFarmOrderVo mobileGoodsFarmOrderVo, final int mPosition) {
            list = new ArrayList<>();
            adapter = new MyOrderChildItemAdapter(mContext,mobileGoodsFarmOrderVo.getOrder_status(),mPosition);
            // Vertical scrolling is turned off, so the nested list moves only with its order row
            // inside the outer list.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false; //禁止滑动
                }
            };
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            // 设置 RecyclerView 布局
            recyListview.setHasFixedSize(true);
            recyListview.setLayoutManager(layoutManager);
            recyListview.setItemAnimator(new DefaultItemAnimator());
            // Added once per holder, so a recycled holder keeps a single divider decoration.
            if (dividerItem == null) {
                dividerItem = new DividerItemDecoration(mContext,1,1,R.color.line_color);
                recyListview.addItemDecoration(dividerItem);
            }

            // A null detail list leaves the child adapter empty instead of throwing.
            if (mobileGoodsFarmOrderVo.getDetailOrders() != null) {
                list.addAll(mobileGoodsFarmOrderVo.getDetailOrders());
            }
            adapter.addItems(list);
            recyListview.setAdapter(adapter);
            adapter.setItemClickListener(new MyOrderChildItemAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int postion) {
                    if (mItemClickListener != null)
                        mItemClickListener.onItemClick(view, mPosition);
                }

                @Override
                public void onbuttonClick(View view, int postion, int childPosition) {
                    if (mItemClickListener != null)
                        mItemClickListener.onbuttonClick(view, postion, childPosition);
                }
            });
        }
    }

    /**
     * postion is the outer adapter position in every method except onbuttonClick, where both
     * position values come from the nested child adapter.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int postion);

        void onleftButtonClick(View view, int postion);
        void onrightButtonClick(View view, int postion);
        void onbuttonClick(View view, int postion, int childPosition);
    }
}
