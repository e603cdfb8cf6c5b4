package com.zenvefen.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class Refund implements  Serializable {
    public int current;//当前页
    public int total;//记录总数
    public List<RefundDetail> records;

    /**
     * '申请中 REFUNDING
     *         拒绝退款 REFUSE
     *         已同意 AGREE
     *         退款成功 REFUNDED
     *         失败 FAIL
     *         取消 CANCEL
     *         '
     */
    public class RefundDetail implements Serializable{
        public long orderDetailId;
        public String refundDatetime;
        public String refundState;//退款状态
        public RefundAuctionDetail auctionGoods;//退款明细
    }

    public class RefundAuctionDetail implements Serializable{
        public long auctionGoodsId;//拍品id
        public String prdName;//名字
        public String coverImg; //中间图片
        public String quality;//品相
        public String qualityRemark;//品项备注
        public String refundDatetime;//退款时间
        public String remark;
        /**
         * The amount is a double, while goodPrice below is a string, so the two are not directly
         * comparable.
         */
        public double refundMoney;//退款金额
        public String refundStateZH;//退款状态
        public int signNumber;//拍品编号
        public String belongBossName;//仓库名
        public String goodPrice ;//拍品成交价
        public String icon; //封面
        public ReAuctionDetail auction;//活动
    }

    public class ReAuctionDetail implements Serializable{
        public String auctionName;//活动名称
    }

}
