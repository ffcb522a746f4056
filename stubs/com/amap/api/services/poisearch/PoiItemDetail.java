/*
 * Stand-in for the AMap SDK (com.amap.api.services.poisearch.PoiItemDetail): a place's details,
 * which the app never asks for.
 */
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}
