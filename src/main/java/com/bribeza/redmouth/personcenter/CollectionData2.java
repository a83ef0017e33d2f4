/*
 * A DefEvent whose data is a list of CollectionBean, used as response class.
 */
package com.bribeza.redmouth.personcenter;

import com.zendatra.lsfbbasetemplate.Event.DefEvent;

import java.util.List;

public class CollectionData2 extends DefEvent<List<CollectionBean>> {
}
