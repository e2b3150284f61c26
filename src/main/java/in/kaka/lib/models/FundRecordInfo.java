package in.kaka.lib.models;

import java.util.List;

/**
 * One month of fund records.
 */
public class FundRecordInfo extends BaseInfo {

    /**
     * The month is the server's label string, and nothing here parses it.
     */
    private String month;
    /**
     * This is null when the server sends no list, so callers must check before iterating.
     */
    private List<FundRecordItem> list;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public List<FundRecordItem> getList() {
        return list;
    }

    public void setList(List<FundRecordItem> list) {
        this.list = list;
    }

    /**
     * One record: type 0 is revenue, any other a withdrawal.
     */
    public static class FundRecordItem extends BaseInfo {

        private String headShowUrl;
        private String nickName;
        /**
         * The amount is a double, unlike the int amount of WithdrawRecordInfo.
         */
        private double amount;
        private String createDate;
        private int type;

        public String getHeadShowUrl() {
            return headShowUrl;
        }

        public void setHeadShowUrl(String headShowUrl) {
            this.headShowUrl = headShowUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
