package com.cyrovio.paijiu.android.entity;

/**
 * 商品特征信息
 * 
 */
public class Product {
	/**
	 * 商品的标题/交易标题/订单标题/订单关键字等。
	 */
    public String subject;
    
    /**
     * 商品的描述
     */
    public String body;
    
    /**
     * 订单总金额
     */
    public String price;
}
