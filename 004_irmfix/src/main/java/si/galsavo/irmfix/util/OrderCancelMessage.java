/*
 * Order-cancel message: a NewOrderSingle that also reads the original client order id when it
 * decodes.
 */
package si.galsavo.irmfix.util;

import si.galsavo.irmfix.fixmsg.NewOrderSingle;

public class OrderCancelMessage extends NewOrderSingle {
    private static final long serialVersionUID = -5567175628562508878L;
    private String origClOrdId;

    /**
     * Keeps the parent's decoding and adds one field on top.
     */
    @Override
    protected void decodeMessage() {
        super.decodeMessage();
        // tag 41: OrigClOrdID
        origClOrdId = getField(41);
    }

    public String getOrigClOrdId() {
        return origClOrdId;
    }

}
