/*
 * Sets up the framework once at application start: it registers the application with Ioc, binds
 * the dialog type, and configures the global ImageLoader. It then fetches DhDB from the IoC
 * container and opens it. Ioc is initialised first, ahead of the container lookup at the end.
 */
package net.duohuo.dhroid;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import net.duohuo.dhroid.db.DhDB;
import net.duohuo.dhroid.dialog.DialogImpl;
import net.duohuo.dhroid.dialog.IDialog;
import net.duohuo.dhroid.ioc.Instance;
import net.duohuo.dhroid.ioc.Ioc;
import net.duohuo.dhroid.ioc.IocContainer;

/**
 * <p>
 * Description:全局statis方法，初始化Dhroid
 * </p>
 */
public class Dhroid {
	/**
	 * Call this once, with the Application, before anything uses ImageLoader, injected dialogs or
	 * DhDB.
	 */
	public static void init(Application application) {
		Ioc.initApplication(application);
		// Prototype scope is requested for IDialog, so it is resolved to DialogImpl under that
		// scope rather than as one shared instance.
		Ioc.bind(DialogImpl.class).to(IDialog.class).scope(Instance.InstanceScope.SCOPE_PROTOTYPE);

		// 通用线程池大小(线程池)
		int THREAD_NUM = 3;
		// NORM_PRIORITY is 5, so image threads run at priority 3, below normal work.
		int THREAD_PRIORITY = Thread.NORM_PRIORITY - 2;
		// 定义初始化ImageLoader配置对象
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(application.getApplicationContext())
				// 线程加载的数量
				.threadPoolSize(THREAD_NUM)
				// 设置线程的优先级
				.threadPriority(THREAD_PRIORITY)
				// 设置内存缓存大小
				.memoryCacheSize(1500000)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.build();

		// Universal Image Loader must be initialised with a configuration before any image is
		// loaded through it.
		ImageLoader.getInstance().init(configuration);
		// Opens the database named dhdbname at Const.DATABASE_VERSION, and changing that version
		// may trigger the DB layer's upgrade path.
		IocContainer.getShare().get(DhDB.class).init("dhdbname", Const.DATABASE_VERSION);
	}

}
