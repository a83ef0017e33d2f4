/*
 * Reply shape for tag-button requests: a DefEvent whose payload is a list of SearchBean.
 */
package com.bribeza.redmouth.search;

import com.zendatra.lsfbbasetemplate.Event.DefEvent;

import java.util.List;

public class SearchButtonData extends DefEvent<List<SearchBean>>{

}
