/*
 * Receives an updated voucher count as an int.
 */
package com.ralrotix.core.callback;

public interface UpdateVoucherNumCallBack {
    public void updateVoucherNum(int voucherNum);
}
