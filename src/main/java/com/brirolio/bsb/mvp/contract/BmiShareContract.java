/*
 * Requests of the BMI share screen: share info, plus BMI month and week data.
 */
package com.brirolio.bsb.mvp.contract;

import org.json.JSONException;

public interface BmiShareContract {
    void loadShareInfo();

    void loadBmiMonth(String month);

    void loadBmiWeek(String monthId) throws JSONException;
}
