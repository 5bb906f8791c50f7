package c.example.myapplication;

public class Constants {

	 /**
	  * The search tasks append endpoint paths such as /SearchHistoryId to this base.
	  */
	 public static final String SERVER_HOST = "https://healthapp.example/health-app/Management";
}
