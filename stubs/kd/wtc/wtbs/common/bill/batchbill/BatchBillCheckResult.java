// Stand-in for the platform's batch bill check result: a success when it holds no message.
package kd.wtc.wtbs.common.bill.batchbill;

import java.util.ArrayList;
import java.util.List;

public class BatchBillCheckResult {

    private final List<String> messages = new ArrayList<>();

    public boolean isSuccess() {
        return messages.isEmpty();
    }

    public void addMessage(String message) {
        messages.add(message);
    }
}
