package c.example.myapplication;

public class Constants {

	 /**
	  * The search tasks append endpoint paths such as /SearchHistoryId to this base. The system
	  * property server.host points it at another server, such as the stand-in in stubs/.
	  */
	 public static final String SERVER_HOST = System.getProperty("server.host",
			 "https://healthapp.example/health-app/Management");
}
