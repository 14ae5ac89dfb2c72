/*
 * Splits a raw result string made of key={value}; pairs, keeping only the resultStatus and result
 * values. Other keys, such as memo, are parsed and then discarded, and any key that is absent
 * leaves its field null.
 */
package com.talnemex.nongchangapp.model.mymodel;

/**
 * 解析支付宝返回的结果串：resultStatus={..};result={..};memo={..}
 */
public class PayResult {

    private String resultStatus;
    private String result;

    /**
     * rawResult must not be null, since the loop calls length() on it.
     */
    public PayResult(String rawResult) {
        int i = 0;
        // Each round reads a key from i up to "={" and a value up to the next "};". For
        // "resultStatus={A};result={B};memo={}", the rounds yield "A" (i becomes 17), then "B" (i
        // becomes 28), then an empty memo value taken up to the last '}' at index 34, which ends
        // the loop.
        while (i < rawResult.length()) {
            int open = rawResult.indexOf("={", i);
            // When no further "={" follows, parsing stops and any trailing text is ignored.
            if (open < 0) {
                break;
            }
            String key = rawResult.substring(i, open);
            int close = rawResult.indexOf("};", open);
            if (close < 0) {
                // The last pair has no "};" after it, so its value ends at the final '}' in the
                // string instead.
                close = rawResult.lastIndexOf('}');
            }
            // If the only '}' left lies before this "={", there is no closing brace for the value,
            // so parsing stops.
            if (close < open) {
                break;
            }
            String value = rawResult.substring(open + 2, close);
            if (key.equals("resultStatus")) {
                resultStatus = value;
            } else if (key.equals("result")) {
                result = value;
            }
            i = close + 2;
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
