/*
 * Response type whose DefEvent payload is a MyServicebean, parsed by both myservice requests.
 */
package com.bribeza.redmouth.myservice;

import com.zendatra.lsfbbasetemplate.Event.DefEvent;

public class MyServiceData extends DefEvent<MyServicebean>{
}
