package com.welbedex.io;

import com.welbedex.io.data.remote.req.AgreeAgreementParams;
import com.welbedex.io.data.remote.req.InitParams;
import com.welbedex.io.data.remote.req.LogoutParams;
import com.welbedex.io.data.remote.req.PaymentCheckParams;
import com.welbedex.io.data.remote.req.PaymentParams;
import com.welbedex.io.data.remote.req.ReportRoleEventParams;
import com.welbedex.io.data.remote.req.ThirdLoginParams;
import com.welbedex.io.data.remote.req.TokenParams;
import com.welbedex.io.data.remote.res.CheckAgreementUpdatedResult;
import com.welbedex.io.data.remote.res.CommonResult;
import com.welbedex.io.data.remote.res.InitResult;
import com.welbedex.io.data.remote.res.LogoutResult;
import com.welbedex.io.data.remote.res.PaymentCheckResult;
import com.welbedex.io.data.remote.res.PreOrderResult;
import com.welbedex.io.data.remote.res.ReportRoleEventResult;
import com.welbedex.io.data.remote.res.ThirdLoginResult;

import e.a0.a_2;
import e.a0.o;
import e.a0.y;
import e.d_2;

public interface WelbeDexService {

    @o("init")
    d_2<InitResult> doInit(@a_2 InitParams params);

    @o("third-login")
    d_2<ThirdLoginResult> do3rdLogin(@a_2 ThirdLoginParams params);

    @o("is-agreement-update")
    d_2<CheckAgreementUpdatedResult> doCheckAgreementUpdated(@a_2 TokenParams params);

    @o("agree-agreement")
    d_2<CommonResult> doAgreeAgreement(@a_2 AgreeAgreementParams params);

    @o("logout")
    d_2<LogoutResult> doLogout(@a_2 LogoutParams params);

    @o("pay/pay-info")
    d_2<PreOrderResult> doGetPayInfo(@a_2 PaymentParams params);

    @o("pay/query")
    d_2<PaymentCheckResult> doPaymentCheck(@a_2 PaymentCheckParams params);

    @o("role-change-event-report")
    d_2<ReportRoleEventResult> doReportRoleEvent(@a_2 ReportRoleEventParams params);


    /**
     * These two carry no fixed string, and the caller's api value stands in for one. They differ
     * only in the second argument's static type: a String picks the overload below, and anything
     * else picks this one.
     */
    @o
    d_2<CommonResult> doUniversal(@y String api,@a_2 Object params);

    @o
    d_2<CommonResult> doUniversal(@y String api,@a_2 String params);
}
