package com.sydeto.salesedge;

import android.app.Application;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/***
 * Application class holding a shared thread pool for background work such as network calls.
 */
public class Salesedge extends Application {

    // Using a fixed thread pool of size 4, allows up to 4 tasks to run simultaneously
    ExecutorService executorService = Executors.newFixedThreadPool(4);
}
