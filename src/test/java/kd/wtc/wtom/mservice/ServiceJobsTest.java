/*
 * Each job as the host calls it, on the data of stubs/example/example.json (user 2 sees org 100).
 * Results print as JSON without quotes, dates as 01-05T09:00 (2026, UTC).
 */
package kd.wtc.wtom.mservice;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;

import example.ServiceHost;
import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kd.bos.context.RequestContext;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ServiceJobsTest {

    private static final String CHECKS = "batchot.BatchOtCheckMicroServiceImpl";

    /** A batch check request that only the bills of batch 7 overlap. */
    private static final String CLEAR = "[{'billId':7,'attFileIds':[11],'startDate':'2026-01-05','endDate':'2026-01-06T12:00:00'}]";

    private JsonNode example;

    @BeforeEach
    void load() throws Exception {
        example = ServiceHost.MAPPER.readTree(new File("stubs/example/example.json"));
        ServiceHost.load(example);
    }

    /** Runs the call of example.json at index. */
    private String example(int index) {
        return run(example.get("calls").get(index).toString());
    }

    private static String call(String service, String method, String args) {
        return run("{'service':'" + service + "','method':'" + method + "','args':" + args + "}");
    }

    private static String run(String call) {
        try {
            Object result = ServiceHost.call(ServiceHost.MAPPER.readTree(call.replace('\'', '"')));
            return ServiceHost.MAPPER.writeValueAsString(result).replace(":00.000+00:00", "").replace("2026-", "")
                    .replace("\"", "");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String billnos(String printed) {
        StringBuilder billnos = new StringBuilder();
        for (Matcher matcher = Pattern.compile("billno:([^,]*)").matcher(printed); matcher.find();) {
            billnos.append(matcher.group(1)).append(' ');
        }
        return billnos.toString().trim();
    }

    /** Sorted by start; the 01-20 entry is out of range and OT-4, of org 200, is seen by user 1 only. */
    @Test
    void getOverTimeApplyBill() {
        assertEquals("[{id:2,billno:OT-2,childType:Rest day OT,startDate:01-05T09:00,endDate:01-05T10:40,"
                + "formId:wtom_otselfbillchange,applyTime:1.6666666667,unit:C},{id:1,billno:OT-1,childType:Workday OT,"
                + "startDate:01-06T18:00,endDate:01-06T19:30,formId:wtom_overtimeapplybill,applyTime:1.5000000000,"
                + "unit:C}]", example(0));
        RequestContext.get().setCurrUserId(1L);
        assertEquals("OT-2 OT-1 OT-4", billnos(example(0)));
    }

    /** OT-1 and OT-4 merge on 01-06; OT-5 of employee 23 is cancelled. */
    @Test
    void queryDutyDateMaxAndMinTime() {
        assertEquals("{21:{01-05T00:00:{startTime:01-05T09:00,endTime:01-05T10:40},01-06T00:00:{startTime:"
                + "01-06T18:00,endTime:01-06T20:00}},22:{01-06T00:00:{startTime:01-06T19:00,endTime:01-06T21:00}}}",
                example(1));
    }

    @Test
    void hasOtBillCountsAuditedBills() {
        assertEquals("{12:false,13:false,11:true}", example(2));
    }

    @Test
    void hasValidOtBillCountsSubmittedBillsToo() {
        assertEquals("{12:true,13:false,11:true}", example(3));
    }

    /** Row 1 ends on the day of an entry of OT-2; rows 2 and 3 (no dates) match nothing and get no key. */
    @Test
    void personHasOtBill() {
        assertEquals("{1:true}", example(4));
    }

    @Test
    void defaultQuery() {
        assertEquals("OT-3", billnos(example(5)));
    }

    @Test
    void defaultQueryWithCheckAuthLeavesOutOtherOrgs() {
        assertEquals("OT-1 OT-2", billnos(example(6)));
    }

    @Test
    void discardBill() {
        example(17);
        assertEquals("{12:false}", example(19));
    }

    /** OT-1 and OT-2 share batch 7, loaded once. */
    @Test
    void batchDefaultQuery() {
        assertEquals("[{id:7,billno:BOT-7,billstatus:C},{id:9,billno:BOT-9,billstatus:B}]", example(7));
    }

    @Test
    void queryRealTimeByDutyDateWithCheckAuth() {
        assertEquals("BOT-7", billnos(example(8)));
    }

    @Test
    void batchDiscardBill() {
        example(18);
        assertEquals("[{id:7,billno:BOT-7,billstatus:C},{id:9,billno:BOT-9,billstatus:F}]", example(7));
    }

    @Test
    void fillOTDutyDateInfo() {
        assertEquals("[{attFileBoId:11,dutyDate:01-05T00:00,dateType:2,workTime:0},"
                + "{attFileBoId:11,dutyDate:01-06T00:00,dateType:1,workTime:480}]", example(9));
    }

    @Test
    void fillOTRuleInfo() {
        assertEquals("[{attFileBoId:11,date:01-06T00:00,otRuleId:301,otRuleName:Standard OT rule},"
                + "{attFileBoId:11,date:07-01T00:00,otRuleId:null,otRuleName:null}]", example(10));
    }

    @Test
    void validateOtDy() {
        assertEquals("[{billId:1,pass:false,message:The overtime overlaps bill OT-4.},{billId:3,pass:false,"
                + "message:No permission on the org of bill OT-3.},{billId:8,pass:true,message:null}]", example(11));
    }

    @Test
    void getOtApplyTime() {
        assertEquals("[{billId:2,data:2.6666666667}]", example(12));
    }

    /** The entry with no times spans midnight of its duty date. */
    @Test
    void getOtTimeBucket() {
        assertEquals("[{billId:2,data:[{startTime:01-05T09:00,endTime:01-05T10:40},"
                + "{startTime:01-20T00:00,endTime:01-20T00:00}]}]", example(13));
    }

    @Test
    void checkBatchOtInfo() {
        assertEquals("{messages:[No attendance file is given.,The start must be before the end.],success:false}",
                example(14));
        assertEquals("{messages:[],success:true}", call(CHECKS, "checkBatchOtInfo", CLEAR));
    }

    @Test
    void checkBatchApply() {
        assertEquals("{messages:[File 11 has overtime in bill OT-1.,File 11 has overtime in bill OT-4.,"
                + "File 12 has overtime in bill OT-3.],success:false}", example(15));
    }

    /** The bills of batch 7 do not count against its change; batch 9 is not audited. */
    @Test
    void checkChange() {
        assertEquals("{messages:[File 11 has overtime in bill OT-4.],success:false}", example(16));
        assertEquals("{messages:[],success:true}", call(CHECKS, "checkChange", CLEAR));
        assertEquals("{messages:[Batch bill 9 is not audited.],success:false}",
                call(CHECKS, "checkChange", "[{'billId':9,'attFileIds':[12]}]"));
    }
}
