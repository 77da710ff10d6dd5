/*
 * Builds the rows of a refund, return-and-refund or exchange conversation list, one row per
 * OrderItem in the held list. getView chooses a row layout from two numbers on the item.
 * getRefundType picks the branch, and 1, 2 and 3 are handled. getState picks a request card, a
 * message note, a cancel note, or an address or logistics card. Each bind helper looks up that
 * layout's views into a fresh ViewHolder, loads the user icon and time, and tints the header by
 * sender type; getView then fills the texts that differ by case.
 */
package com.selrilix.shops.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrilix.shops.R;
import com.selrilix.shops.entity.OrderItem;
import com.selrilix.shops.util.http.PhotoLoader;
import com.selrilix.shops.views.RoundedImageView;

import java.util.List;

/**
 * @description  退款退货的adapter
 */

public class RefundOrderAdapter extends BaseAdapter {
    /**
     * Used both to get the LayoutInflater in getView and to build the image grid adapter in
     * bindRequestView.
     */
    private Context context;
    /**
     * Held as the same list object that was passed in; position i here is row i. It may be null,
     * in which case getCount reports 0 and getItem returns null.
     */
    private List<OrderItem> refunds;

    /**
     * Neither argument is checked here; getCount, getItem and getItemViewType each handle a null
     * list.
     */
    public RefundOrderAdapter(Context context , List<OrderItem> refunds){
        this.context = context;
        this.refunds = refunds;

    }

    /**
     * Fills the return-address card, used by return and exchange items in state 2 when no courier
     * company is set. It binds the view fields into the holder first, since every later line reads
     * them from there. A sender type above 0 gives the orange header, exactly 0 gives the blue
     * one, and a negative value leaves the header background and the address label's visibility as
     * inflated. Receiver name and phone get fixed label prefixes; the refund address is shown as
     * stored.
     */
    private void bindAddressView(ViewHolder viewHolder , OrderItem orderItem , View convertView){

        viewHolder.userIcon  = (RoundedImageView) convertView.findViewById(R.id.user_icon);
        viewHolder.msgTime = (TextView) convertView.findViewById(R.id.get_msg_time);
        viewHolder.addressText = (TextView)convertView.findViewById(R.id.address_text);
        viewHolder.divideLine = (TextView) convertView.findViewById(R.id.tv_devide_line);
        viewHolder.receiveName = (TextView)convertView.findViewById(R.id.tv_receive_name);
        viewHolder.receivePhone = (TextView) convertView.findViewById(R.id.tv_receive_phone);
        viewHolder.refundAddressText = (TextView) convertView.findViewById(R.id.refund_address_text);
        viewHolder.requestLine = (LinearLayout) convertView.findViewById(R.id.client_request_line);
        // PhotoLoader fills the rounded icon from the item's icon value, and the create time
        // string is shown unchanged; every bind helper does these same two steps.
        PhotoLoader.loadBasePhoto(viewHolder.userIcon , orderItem.getUserIcon());
        viewHolder.msgTime.setText(orderItem.getCreateTime());

        if (orderItem.getSenderType() > 0 ){
            viewHolder.addressText.setVisibility(View.VISIBLE);
            viewHolder.divideLine.setVisibility(View.VISIBLE);
            viewHolder.requestLine.setBackgroundResource(R.mipmap.orange);
        }else if (orderItem.getSenderType() == 0){
            viewHolder.addressText.setVisibility(View.VISIBLE);
            viewHolder.divideLine.setVisibility(View.VISIBLE);
            viewHolder.requestLine.setBackgroundResource(R.mipmap.blue);
        }
        viewHolder.receiveName.setText("收货人："+orderItem.getReceiveName());
        viewHolder.receivePhone.setText("联系电话："+orderItem.getReceivePhone());
        viewHolder.refundAddressText.setText(orderItem.getRefundAddress());
    }

    /**
     * Fills the cancel-note layout with only the icon, time and header tint; the cancel message
     * view is looked up but given no text here, so it shows what the layout defines.
     */
    private void bindCancelView(ViewHolder viewHolder , OrderItem orderItem , View convertView){

        viewHolder.userIcon  = (RoundedImageView) convertView.findViewById(R.id.user_icon);
        viewHolder.msgTime = (TextView) convertView.findViewById(R.id.get_msg_time);

        viewHolder.cancelMsgText = (TextView) convertView.findViewById(R.id.cancel_msg_text);
        viewHolder.requestLine = (LinearLayout) convertView.findViewById(R.id.client_request_line);
        if (orderItem.getSenderType() > 0 ){
            viewHolder.requestLine.setBackgroundResource(R.mipmap.orange);
        }else if (orderItem.getSenderType() == 0){
            viewHolder.requestLine.setBackgroundResource(R.mipmap.blue);
        }
        PhotoLoader.loadBasePhoto(viewHolder.userIcon , orderItem.getUserIcon());
        viewHolder.msgTime.setText(orderItem.getCreateTime());

    }

    /**
     * Shared by every message note (edit, refuse, agree, and type 1 state 2). It binds the two
     * message text views and the common header but leaves their texts to getView, which must set
     * them after this call because the holder fields are null until it runs.
     */
    private void bindRefundMsgView(ViewHolder viewHolder , OrderItem orderItem , View convertView){

        viewHolder.userIcon  = (RoundedImageView) convertView.findViewById(R.id.user_icon);
        viewHolder.msgTime = (TextView) convertView.findViewById(R.id.get_msg_time);
        viewHolder.editRequestText = (TextView) convertView.findViewById(R.id.edit_refunds_request_text);
        viewHolder.editRequestDetailText = (TextView) convertView.findViewById(R.id.edit_refunds_request_detail_text);
        viewHolder.requestLine = (LinearLayout) convertView.findViewById(R.id.client_request_line);
        if (orderItem.getSenderType() > 0 ){
            viewHolder.requestLine.setBackgroundResource(R.mipmap.orange);
        }else if (orderItem.getSenderType() == 0){
            viewHolder.requestLine.setBackgroundResource(R.mipmap.blue);
        }
        PhotoLoader.loadBasePhoto(viewHolder.userIcon , orderItem.getUserIcon());
        viewHolder.msgTime.setText(orderItem.getCreateTime());

    }
    /**
     * Fills the courier card shown once a logistics company is recorded. A sender above 0 hides
     * the title and divider and uses the orange header; exactly 0 shows them with the blue header.
     * The message line is fixed text, while company and tracking number get label prefixes, so a
     * null value prints as the word null after the prefix.
     */
    private void bindLogisticsView(ViewHolder viewHolder , OrderItem orderItem , View convertView){

        viewHolder.userIcon  = (RoundedImageView) convertView.findViewById(R.id.user_icon);
        viewHolder.msgTime = (TextView) convertView.findViewById(R.id.get_msg_time);
        viewHolder.requestLine = (LinearLayout) convertView.findViewById(R.id.client_request_line);
        viewHolder.logisticsMsgText = (TextView) convertView.findViewById(R.id.refunds_logistics_msg_text);
        viewHolder.logisticsCompanyName = (TextView) convertView.findViewById(R.id.refunds_logistics_company_name);
        viewHolder.logisticsCode = (TextView) convertView.findViewById(R.id.logistics_code);
        viewHolder.logisticsTitle = (TextView) convertView.findViewById(R.id.tv_logistics_title);
        viewHolder.divideLine = (TextView) convertView.findViewById(R.id.tv_devide_line);
        if (orderItem.getSenderType() > 0 ){
            viewHolder.logisticsTitle.setVisibility(View.GONE);
            viewHolder.divideLine.setVisibility(View.GONE);
            viewHolder.requestLine.setBackgroundResource(R.mipmap.orange);
        }else if (orderItem.getSenderType() == 0){
            viewHolder.logisticsTitle.setVisibility(View.VISIBLE);
            viewHolder.divideLine.setVisibility(View.VISIBLE);
            viewHolder.requestLine.setBackgroundResource(R.mipmap.blue);
        }
        PhotoLoader.loadBasePhoto(viewHolder.userIcon , orderItem.getUserIcon());
        viewHolder.msgTime.setText(orderItem.getCreateTime());
        viewHolder.logisticsMsgText.setText("退回商品并填写退货信息");
        viewHolder.logisticsCompanyName.setText("快递公司："+orderItem.getLogisticsCompany());
        viewHolder.logisticsCode.setText("快递单号："+orderItem.getLogisticsCode());
    }
    /**
     * Binds the request card used by state 0 of all three types. The header state label and its
     * divider are hidden for a positive sender type and shown for zero, which is why getView sets
     * requestState text only in the zero branch.
     */
    private void bindRequestView(ViewHolder viewHolder , OrderItem orderItem , View convertView){
        viewHolder.userIcon  = (RoundedImageView) convertView.findViewById(R.id.user_icon);
        viewHolder.msgTime = (TextView) convertView.findViewById(R.id.get_msg_time);
        viewHolder.requestLine = (LinearLayout) convertView.findViewById(R.id.client_request_line);
        viewHolder.requestState = (TextView) convertView.findViewById(R.id.tv_request_state);
        viewHolder.divideLine = (TextView) convertView.findViewById(R.id.tv_devide_line);
        if (orderItem.getSenderType() > 0 ){
            viewHolder.requestState.setVisibility(View.GONE);
            viewHolder.divideLine.setVisibility(View.GONE);
            viewHolder.requestLine.setBackgroundResource(R.mipmap.orange);
        }else if (orderItem.getSenderType() == 0){
            viewHolder.requestState.setVisibility(View.VISIBLE);
            viewHolder.divideLine.setVisibility(View.VISIBLE);
            viewHolder.requestLine.setBackgroundResource(R.mipmap.blue);
        }
        // These five detail fields are bound whatever the sender type; getView decides each one's
        // caption per sender, so a field's name does not say which caption it carries.
        viewHolder.refundOrderCode = (TextView) convertView.findViewById(R.id.refund_order_code);
        viewHolder.refundRequestTime = (TextView) convertView.findViewById(R.id.refund_request_time);
        viewHolder.refundRequestState = (TextView) convertView.findViewById(R.id.refund_order_request_state);
        viewHolder.returnMoneyText = (TextView) convertView.findViewById(R.id.return_money_text);
        viewHolder.refundDescribeText = (TextView) convertView.findViewById(R.id.refund_describe_text);
        viewHolder.goodsGrid = (GridView) convertView.findViewById(R.id.gridview_order_goods_image);

        PhotoLoader.loadBasePhoto(viewHolder.userIcon , orderItem.getUserIcon());
        viewHolder.msgTime.setText(orderItem.getCreateTime());

        // The photo grid is shown only for a non-null, non-empty image list, with a new
        // ImageGridAdapter made on each bind; with null or no images, its visibility stays as the
        // layout sets it.
        List<String> images = orderItem.getImages();
        if (images != null && images.size() > 0){
            viewHolder.goodsGrid.setVisibility(View.VISIBLE);
            ImageGridAdapter imageAdapter = new ImageGridAdapter(images , context);
            viewHolder.goodsGrid.setAdapter(imageAdapter);
        }

    }

    /**
     * Row count is the list size, or 0 for a null list, so an unset list shows as empty.
     */
    @Override
    public int getCount() {
        if (refunds != null){
            return refunds.size();
        }
        return 0;
    }

    /**
     * Returns null instead of throwing when the list is null or the position is at or past the
     * end.
     */
    @Override
    public Object getItem(int position) {
        if (refunds != null && position < refunds.size()){
            return refunds.get(position);
        }
        return null;
    }

    /**
     * The position itself serves as the id, so an item's id shifts if rows before it are added or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * The view type is the item's refund type, the same number getView switches on; a null list or
     * an out-of-range position falls back to the BaseAdapter default.
     */
    @Override
    public int getItemViewType(int position) {
        if (refunds != null && position < refunds.size()){
            return refunds.get(position).getRefundType();
        }
        return super.getItemViewType(position);
    }

    /**
     * Builds each row in three steps: read type and state, inflate the layout for that pair, then
     * call one bind helper and set the case-specific texts. The helper has to run before the texts
     * because it is what fills the holder's view fields.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderItem orderItem = refunds.get(position);
        int type = getItemViewType(position);
        // Within each type, state chooses the row kind: 0 request card, 1 edit note, 2 message or
        // address/logistics card, 3 refusal, 4 cancellation, 5 agreement.
        int state = refunds.get(position).getState();
        //1为退款申请 2为退款退货 3为换货申请

        LayoutInflater inflater = LayoutInflater.from(context);
        // A new holder is made on every call and is not attached to the view, so all view lookups
        // repeat each time; only the fields the chosen helper touches are non-null.
        ViewHolder viewHolder = new ViewHolder();
        switch (type){
            case 1:

                switch (state){
                    case 0://商家 客户 退款申请

                        // Type 1 state 0 is the refund request card.
                        convertView = inflater.inflate(R.layout.refunds_client_request_item , parent , false);
                        bindRequestView(viewHolder , orderItem , convertView);
                        // With a positive sender the state label is hidden, and the five fields
                        // read status, refund code, amount without a unit, reason and description.
                        // With a zero sender the state label says the buyer applied, and the
                        // fields read code, time, status, amount with a yuan suffix, and
                        // description. A negative sender leaves all five as the layout defines
                        // them.
                        if (orderItem.getSenderType() > 0 ){
                            viewHolder.refundOrderCode.setText("申请状态：买方已发起退款申请，等待卖方处理");
                            viewHolder.refundRequestTime.setText("退款编号："+orderItem.getRefundCode());
                            viewHolder.refundRequestState.setText("退款金额："+orderItem.getRefundAmount());
                            viewHolder.returnMoneyText.setText("退款原因："+orderItem.getReason());
                            viewHolder.refundDescribeText.setText("退款说明："+orderItem.getDescription());

                        }else if (orderItem.getSenderType() == 0){
                            viewHolder.requestState.setText("买家已申请退款");
                            viewHolder.refundOrderCode.setText("退款编号："+orderItem.getRefundCode());
                            viewHolder.refundRequestTime.setText("申请时间："+orderItem.getCreateTime());
                            viewHolder.refundRequestState.setText("申请状态:买方已发起退款申请，等待卖方处理");
                            viewHolder.returnMoneyText.setText("退款金额："+orderItem.getRefundAmount()+"元");
                            viewHolder.refundDescribeText.setText("退款说明："+orderItem.getDescription());
                        }
                        break;
                    case 1://系统提示 修改申请
                        convertView = inflater.inflate(R.layout.refunds_msg_item , parent , false);
                        bindRefundMsgView(viewHolder , orderItem , convertView);
                        viewHolder.editRequestText.setText("修改退款申请");

                        // Only one change is shown, chosen in this order: a positive amount, then
                        // a non-empty reason, then a non-empty description, else an empty line.
                        // For example, amount 0 with reason "wrong size" and description "torn"
                        // shows the reason line, while amount 20 shows the amount line whatever
                        // the other fields hold.
                        if (orderItem.getRefundAmount() > 0){
                            viewHolder.editRequestDetailText.setText("【退款金额】修改为："+orderItem.getRefundAmount()+"元");

                        }else if (orderItem.getReason() != null && !"".equals(orderItem.getReason())){

                            viewHolder.editRequestDetailText.setText("修改退款理由："+orderItem.getReason());
                        }else if (orderItem.getDescription() != null && !"".equals(orderItem.getDescription())){
                            viewHolder.editRequestDetailText.setText("修改退款说明："+orderItem.getDescription());
                        }else {
                            viewHolder.editRequestDetailText.setText("");
                        }

                        break;
                    // Type 1 state 2 uses the message layout with only the common fields filled;
                    // both message texts keep what the layout defines.
                    case 2:
                        convertView = inflater.inflate(R.layout.refunds_msg_item , parent , false);
                        bindRefundMsgView(viewHolder , orderItem , convertView);
                        break;
                    // A refusal note is a fixed title plus the refuse reason after a label.
                    case 3://系统提示 拒绝退款
                        convertView = inflater.inflate(R.layout.refunds_msg_item , parent , false);
                        bindRefundMsgView(viewHolder , orderItem , convertView);
                        viewHolder.editRequestText.setText("拒绝");
                        viewHolder.editRequestDetailText.setText("拒绝原因："+orderItem.getRefuseReason());
                        break;
                    // A cancellation uses its own layout, and nothing beyond the common fields is
                    // set.
                    case 4:// 客户取消申请
                        convertView = inflater.inflate(R.layout.refunds_canel_refuse_item , parent , false);
                        bindCancelView(viewHolder , orderItem , convertView);
                        break;
                    case 5://系统提示 申请成功
                        convertView = inflater.inflate(R.layout.refunds_msg_item , parent , false);
                        bindRefundMsgView(viewHolder , orderItem , convertView);
                        viewHolder.editRequestText.setText("同意");
                        viewHolder.editRequestDetailText.setText("退款申请达成");
                        break;
                }
                break;
            // Type 2, return and refund, follows type 1 with return captions, except that state 2
            // shows the return address or courier card.
            case 2:
                switch (state){
                    case 0://商家 客户 退款申请

                        convertView = inflater.inflate(R.layout.refunds_client_request_item , parent , false);
                        bindRequestView(viewHolder , orderItem , convertView);
                        // Same field order per sender as in type 1; only the captions differ.
                        if (orderItem.getSenderType() > 0 ){
                            viewHolder.refundOrderCode.setText("申请状态:买方已发起退货退款申请，等待卖方处理");
                            viewHolder.refundRequestTime.setText("退货退款编号："+orderItem.getRefundCode());
                            viewHolder.refundRequestState.setText("退款金额："+orderItem.getRefundAmount());
                            viewHolder.returnMoneyText.setText("退货退款原因："+orderItem.getReason());
                            viewHolder.refundDescribeText.setText("退货退款说明："+orderItem.getDescription());

                        }else if (orderItem.getSenderType() == 0){
                            viewHolder.requestState.setText("买家已申请退货退款");
                            viewHolder.refundOrderCode.setText("退货退款编号："+orderItem.getRefundCode());
                            viewHolder.refundRequestTime.setText("申请时间："+orderItem.getCreateTime());
                            viewHolder.refundRequestState.setText("申请状态:买方已发起退货退款申请，等待卖方处理");
                            viewHolder.returnMoneyText.setText("退款金额："+orderItem.getRefundAmount()+"元");
                            viewHolder.refundDescribeText.setText("退货退款说明："+orderItem.getDescription());
                        }
                        break;
                    case 1://系统提示 修改申请
                        convertView = inflater.inflate(R.layout.refunds_msg_item , parent , false);
                        bindRefundMsgView(viewHolder , orderItem , convertView);
                        viewHolder.editRequestText.setText("修改退货退款申请");

                        // Same priority as the refund edit note: amount, then reason, then
                        // description, then an empty line.
                        if (orderItem.getRefundAmount() > 0){
                            viewHolder.editRequestDetailText.setText("【退款金额】修改为："+orderItem.getRefundAmount()+"元");

                        }else if (orderItem.getReason() != null && !"".equals(orderItem.getReason())){

                            viewHolder.editRequestDetailText.setText("修改退货退款理由："+orderItem.getReason());
                        }else if (orderItem.getDescription() != null && !"".equals(orderItem.getDescription())){
                            viewHolder.editRequestDetailText.setText("修改退货退款说明："+orderItem.getDescription());
                        }else {
                            viewHolder.editRequestDetailText.setText("");
                        }

                        break;
                    case 2://退货地址或物流信息
                        // The courier company decides the card: null or empty means the return
                        // address card is shown, and any other value, even whitespace, shows the
                        // logistics card.
                        if (orderItem.getLogisticsCompany() == null || "".equals(orderItem.getLogisticsCompany())){
                            convertView = inflater.inflate(R.layout.refunds_address_item , parent , false);
                            bindAddressView(viewHolder , orderItem , convertView);
                        }else {
                            convertView = inflater.inflate(R.layout.refunds_logistics_item , parent , false);
                            bindLogisticsView(viewHolder , orderItem , convertView);
                        }

                        break;
                    case 3://系统提示 拒绝退款
                        convertView = inflater.inflate(R.layout.refunds_msg_item , parent , false);
                        bindRefundMsgView(viewHolder , orderItem , convertView);
                        viewHolder.editRequestText.setText("拒绝");
                        viewHolder.editRequestDetailText.setText("拒绝原因："+orderItem.getRefuseReason());
                        break;
                    case 4:// 客户取消申请
                        convertView = inflater.inflate(R.layout.refunds_canel_refuse_item , parent , false);
                        bindCancelView(viewHolder , orderItem , convertView);
                        break;
                    case 5://系统提示 申请成功
                        convertView = inflater.inflate(R.layout.refunds_msg_item , parent , false);
                        bindRefundMsgView(viewHolder , orderItem , convertView);
                        viewHolder.editRequestText.setText("同意");
                        viewHolder.editRequestDetailText.setText("退货退款申请达成");
                        break;
                }

                break;
            // Type 3, exchange, never shows an amount: the request card hides or repurposes the
            // amount slot, and the edit note never checks the amount.
            case 3:
                switch (state){
                    case 0://商家 客户 换货申请

                        convertView = inflater.inflate(R.layout.refunds_client_request_item , parent , false);
                        bindRequestView(viewHolder , orderItem , convertView);
                        if (orderItem.getSenderType() > 0 ){
                            viewHolder.refundOrderCode.setText("申请状态：买方申请换货，等待卖方处理");
                            viewHolder.refundRequestTime.setText("换货编号："+orderItem.getRefundCode());
                            // A positive sender hides the third detail field; the zero branch uses
                            // it for the status line and puts the reason where the amount sits in
                            // the other types.
                            viewHolder.refundRequestState.setVisibility(View.GONE);
                            viewHolder.returnMoneyText.setText("换货原因："+orderItem.getReason());
                            viewHolder.refundDescribeText.setText("换货说明："+orderItem.getDescription());

                        }else if (orderItem.getSenderType() == 0){
                            viewHolder.requestState.setText("买家发起换货申请");
                            viewHolder.refundOrderCode.setText("换货编号："+orderItem.getRefundCode());
                            viewHolder.refundRequestTime.setText("申请时间："+orderItem.getCreateTime());
                            viewHolder.refundRequestState.setText("申请状态:买方申请换货，等待卖方处理");
                            viewHolder.returnMoneyText.setText("换货原因："+orderItem.getReason());
                            viewHolder.refundDescribeText.setText("换货说明："+orderItem.getDescription());
                        }
                        break;
                    case 1://系统提示 修改申请
                        convertView = inflater.inflate(R.layout.refunds_msg_item , parent , false);
                        bindRefundMsgView(viewHolder , orderItem , convertView);
                        viewHolder.editRequestText.setText("修改换货申请");

                        // Priority here is reason, then description, then an empty line; any
                        // refund amount on the item is ignored.
                        if (orderItem.getReason() != null && !"".equals(orderItem.getReason())){

                            viewHolder.editRequestDetailText.setText("修改换货理由："+orderItem.getReason());
                        }else if (orderItem.getDescription() != null && !"".equals(orderItem.getDescription())){
                            viewHolder.editRequestDetailText.setText("修改换货说明："+orderItem.getDescription());
                        }else {
                            viewHolder.editRequestDetailText.setText("");
                        }

                        break;
                    // Same address-or-logistics choice as type 2 state 2.
                    case 2://退货地址或物流信息
                        if (orderItem.getLogisticsCompany() == null || "".equals(orderItem.getLogisticsCompany())){
                            convertView = inflater.inflate(R.layout.refunds_address_item , parent , false);
                            bindAddressView(viewHolder , orderItem , convertView);
                        }else {
                            convertView = inflater.inflate(R.layout.refunds_logistics_item , parent , false);
                            bindLogisticsView(viewHolder , orderItem , convertView);
                        }

                        break;
                    case 3://系统提示 拒绝换货
                        convertView = inflater.inflate(R.layout.refunds_msg_item , parent , false);
                        bindRefundMsgView(viewHolder , orderItem , convertView);
                        viewHolder.editRequestText.setText("拒绝");
                        viewHolder.editRequestDetailText.setText("拒绝原因："+orderItem.getRefuseReason());
                        break;
                    case 4:// 客户取消申请
                        convertView = inflater.inflate(R.layout.refunds_canel_refuse_item , parent , false);
                        bindCancelView(viewHolder , orderItem , convertView);
                        break;
                    case 5://系统提示 申请成功
                        convertView = inflater.inflate(R.layout.refunds_msg_item , parent , false);
                        bindRefundMsgView(viewHolder , orderItem , convertView);
                        viewHolder.editRequestText.setText("同意");
                        viewHolder.editRequestDetailText.setText("换货申请达成");
                        break;
                }

                break;

        }



        // For a type or state outside the handled cases, nothing is inflated and the view passed
        // in, possibly null, comes back unchanged.
        return convertView;
    }
    /**
     * Holds the view references filled by whichever bind helper runs; fields that belong to other
     * layouts stay null for that row.
     */
    static class ViewHolder{
        RoundedImageView userIcon;
        TextView  msgTime;
        TextView requestState;
        //退款退货
        TextView refundOrderCode;
        TextView refundRequestState;
        TextView returnMoneyText;
        TextView refundDescribeText;


        // 退货地址信息
        TextView addressText;
        TextView receiveName;
        TextView receivePhone;
        TextView refundAddressText;

        //退款退货详情
        TextView refundRequestTime;
        /**
         * Divider between the header label and the body, shown or hidden together with that label.
         */
        TextView divideLine;
        GridView goodsGrid;
        // 消息提示文本
        TextView editRequestText;
        TextView editRequestDetailText;
        /**
         * Header strip whose background marks the sender: orange for a positive sender type, blue
         * for zero.
         */
        LinearLayout requestLine;
        //退货物流信息
        TextView logisticsMsgText;
        TextView  logisticsCompanyName;
        TextView  logisticsCode;
        TextView logisticsTitle;

        //取消申请信息
        TextView cancelMsgText;

    }
}
