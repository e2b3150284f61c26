package in.kaka.lib.models;

/**
 * One withdrawal record. Its amount is an int, unlike the double amounts of the fund records.
 * Status is a raw int code that this class does not interpret; statusTxt is the server's text for
 * it. processDate is kept separate from createDate. toString includes the bank account and full
 * name, so logging it writes those values out.
 */
public class WithdrawRecordInfo extends BaseInfo {

    private String bankAccount;
    private int amount;
    private String processDate;
    private String userFullName;
    private String bankName;
    private int userId;

    private String createDate;
    private int status;
    private String statusTxt;

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setProcessDate(String processDate) {
        this.processDate = processDate;
    }

    public void setUserFullName(String userFullName) {
        this.userFullName = userFullName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public int getAmount() {
        return amount;
    }

    public String getProcessDate() {
        return processDate;
    }

    public String getUserFullName() {
        return userFullName;
    }

    public String getBankName() {
        return bankName;
    }

    public int getUserId() {
        return userId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusTxt() {
        return statusTxt;
    }

    public void setStatusTxt(String statusTxt) {
        this.statusTxt = statusTxt;
    }

    @Override
    public String toString() {
        return "WithdrawRecordInfo{" +
                "bankAccount='" + bankAccount + '\'' +
                ", amount=" + amount +
                ", processDate='" + processDate + '\'' +
                ", userFullName='" + userFullName + '\'' +
                ", bankName='" + bankName + '\'' +
                ", userId=" + userId +
                ", createDate='" + createDate + '\'' +
                ", status=" + status +
                ", statusTxt='" + statusTxt + '\'' +
                '}';
    }
}
