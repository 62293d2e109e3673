/*
 * Runs SDKCore's entry points (initSDK, pay, jsPay, init2, exitSDK) under Robolectric and checks
 * what reaches an SDKCallbackListener: the result code, the thread it came on, and the service
 * started or stopped. SDKCore, ModuleManager, CommonVars and PayServiceStub keep their state in
 * statics, so setUp resets all of them before each test. A test that loads modules or sets
 * sPaySucceeds changes what later pay calls report.
 */
package cn.uc.paysdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.uc.paysdk.common.CommonVars;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;
import cn.uc.paysdk.module.ModuleManager;
import cn.uc.paysdk.module.stub.PayServiceStub;
import cn.uc.paysdk.service.SDKService;
import cn.uc.paysdk.upgrade.UpgradeController;

@RunWith(RobolectricTestRunner.class)
public class SDKCoreTest {

	/** Records each callback as "S<code>" or "E<code>" with the thread, last error and data. */
	static class Rec implements SDKCallbackListener {
		/**
		 * A CopyOnWriteArrayList is used because SDKCore may call back on a worker thread while
		 * the test thread polls and reads the list.
		 */
		final List<String> calls = new CopyOnWriteArrayList<>();
		volatile Thread thread;
		volatile SDKError error;
		volatile Response data;
		/**
		 * When set, add still records the call and then throws, so a test can check that SDKCore
		 * carries on when a listener fails.
		 */
		boolean throwing;

		public void onErrorResponse(SDKError e) {
			error = e;
			add("E" + e.getCode());
		}

		public void onSuccessful(int code, Response d) {
			data = d;
			add("S" + code);
		}

		void add(String call) {
			thread = Thread.currentThread();
			calls.add(call);
			if (throwing) throw new IllegalStateException("listener failed");
		}

		List<String> await() throws InterruptedException {
			// Polls every 10 ms, for at most 5 seconds, until the first callback lands. It returns
			// the list even if it is still empty, so the next assertEquals reports a timeout as a
			// missing call.
			for (long end = System.currentTimeMillis() + 5000; calls.isEmpty() && System.currentTimeMillis() < end;) {
				Thread.sleep(10);
			}
			return calls;
		}
	}

	private Activity activity;
	private Application app;
	private final Rec rec = new Rec();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		app = activity.getApplication();
		// Clears the modules, upgrade controller, context and pay outcome that an earlier test may
		// have left in static fields.
		ModuleManager.getInstance().modules = Collections.emptyList();
		SDKCore.sUpgradeCtrl = null;
		CommonVars.context = null;
		PayServiceStub.sPaySucceeds = false;
	}

	private static Intent order(String amount) {
		return new Intent().putExtra("amount", amount);
	}

	@Test
	public void initSdkWithoutActivityFailsWithMinus258() throws Exception {
		// A null activity is refused at once on the calling thread with code -258, so no await is
		// needed here.
		SDKCore.initSDK(null, new Intent(), rec);
		assertEquals(Arrays.asList("E-258"), rec.calls);
		assertEquals("初始化准备参数过程出错:context为空!", rec.error.getMessage());
	}

	@Test
	public void initSdkSucceedsFromWorkerAndStartsService() throws Exception {
		SDKCore.initSDK(activity, new Intent(), rec);
		assertEquals(Arrays.asList("S0"), rec.await());
		// The success callback comes on a thread other than the test thread, which is why this
		// test has to use await.
		assertNotSame(Thread.currentThread(), rec.thread);
		assertEquals(SDKService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void upgradeCheckOutcomes() throws Exception {
		// An UpgradeController whose prepare does nothing makes initSDK end with error code 0 and
		// the module-load message.
		SDKCore.setUpgradeCtrl(new UpgradeController(activity) {
			@Override
			public void prepare() {
			}
		});
		SDKCore.initSDK(activity, new Intent(), rec);
		assertEquals(Arrays.asList("E0"), rec.await());
		assertEquals("加载模块失败!", rec.error.getMessage());

		// Without modules a code other than 1 inits with what is loaded: with no init dispatcher, the
		// listener gets an error.
		Rec r = new Rec();
		new SDKCore.UpgradeCallback(activity, null, false, r).onSuccessful(0, null);
		assertEquals(Arrays.asList("E0"), r.calls);
		// Code 1 reloads the modules, then inits.
		new SDKCore.UpgradeCallback(activity, null, false, r).onSuccessful(1, null);
		// A failed check still inits.
		new SDKCore.UpgradeCallback(activity, null, false, r).onErrorResponse(new SDKError("offline"));
		// The first call gives E0. Code 1 reloads the modules and inits, giving S0. The failed
		// check still inits, giving S0 again.
		assertEquals(Arrays.asList("E0", "S0", "S0"), r.calls);
	}

	@Test
	public void payRefusals() throws Exception {
		try {
			// With a null listener there is no one to report to, so pay throws SDKError 4100
			// itself.
			SDKCore.pay(activity, order("6"), null);
			fail();
		} catch (SDKError e) {
			assertEquals(4100, e.getCode());
		}
		SDKCore.pay(null, order("6"), rec);
		SDKCore.pay(activity, null, rec);
		SDKCore.pay(activity, new Intent(), rec);
		SDKCore.pay(activity, order("6"), rec);
		// Each refusal is reported synchronously: null activity gives 4101, null intent 4102, an
		// intent without amount 4103, and a valid order with no modules loaded 4097.
		assertEquals(Arrays.asList("E4101", "E4102", "E4103", "E4097"), rec.calls);
		// A listener that throws on a refusal does not make pay throw.
		rec.throwing = true;
		SDKCore.pay(null, order("6"), rec);
	}

	@Test
	public void payPassesOnlyTheOutcomeToTheListener() throws Exception {
		// Loading the modules lets pay reach PayServiceStub. An amount of 0 leads to no callback
		// at all. Amount 6 reports -1 while sPaySucceeds is false and 0 once it is true.
		ModuleManager.loadModules();
		SDKCore.pay(activity, order("0"), rec);
		assertTrue(rec.calls.isEmpty());
		SDKCore.pay(activity, order("6"), rec);
		PayServiceStub.sPaySucceeds = true;
		SDKCore.pay(activity, order("6"), rec);
		assertEquals(Arrays.asList("E-1", "S0"), rec.calls);
	}

	@Test
	public void jsPayRefusals() throws Exception {
		SDKCore.jsPay(null, "amount=6", new Intent(), rec);
		SDKCore.jsPay(activity, "", new Intent(), rec);
		SDKCore.jsPay(activity, "amount=6&so_libs=no_such_lib", new Intent(), rec);
		// The refusals come in order: a null activity gives 0, an empty pay string 4096, and a
		// so_libs entry naming an unknown library 4114.
		assertEquals(Arrays.asList("E0", "E4096", "E4114"), rec.calls);
		assertEquals("so 初始化失败! code=1", rec.error.getMessage());
	}

	@Test
	public void jsPaySucceedsThroughJsPayWithParsedPayInfo() throws Exception {
		SDKCore.jsPay(activity, "amount=6&item=gem", new Intent(), rec);
		assertEquals(Arrays.asList("S0"), rec.await());
		// The callback's Response carries the Bundle that was sent. Each key=value pair of the
		// query string becomes its own extra, and pay_info keeps the whole string unchanged.
		Bundle sent = rec.data.data;
		assertEquals("6", sent.getString("amount"));
		assertEquals("gem", sent.getString("item"));
		assertEquals("amount=6&item=gem", sent.getString("pay_info"));
	}

	@Test
	public void exitSdkActsOnlyAfterPayStoredTheContext() throws Exception {
		ModuleManager.loadModules();
		PayServiceStub stub = (PayServiceStub) ModuleManager.getInstance().getCoreModule();
		// init2 on its own leaves exitSDK with nothing to act on, so the core module keeps running
		// and no service is stopped. Only after pay stores the context does exitSDK stop both.
		SDKCore.init2(activity, null, false, rec);
		SDKCore.exitSDK(activity);
		assertTrue(stub.running);
		assertNull(shadowOf(app).getNextStoppedService());

		SDKCore.pay(activity, order("6"), rec);
		SDKCore.exitSDK(activity);
		assertFalse(stub.running);
		assertEquals(SDKService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}
}
