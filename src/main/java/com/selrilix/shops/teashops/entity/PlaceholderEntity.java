package com.selrilix.shops.teashops.entity;

/**
 * Has no fields or methods and carries no data.
 */
public class PlaceholderEntity {
}
