/*
 * Holds one product record as a plain mutable bean. It has two int identifiers and a set of text
 * fields, each read and written through its own getter and setter. Values that look numeric, such
 * as the price and the counts, are kept as strings, so callers must parse them when they need
 * numbers. No method here checks or converts any value.
 */
package com.sydeto.salesedge;

public class Product {
	/**
	 * Both ints start at 0; the six-argument constructor sets only rid, so lid stays 0 unless
	 * setLid is called.
	 */
	private int lid = 0, rid = 0;
	/**
	 * Every text field has a non-null default, so getters on a Product built with the no-argument
	 * constructor return these values rather than null.
	 */
	private String pname = "", 
	pprice = "0.0", 
	pcoid = "0", 
	pscale = "",
	punits = "",
	pextra = "",
	punitsper = "1",
	ppl="1",
	pplname = "standard",prrp = "0",pcat="1",bpid="",bratio="";
	public Product(){
 
	}
	/**
	 * Copies pid into rid and the five strings into their fields; every other field keeps its
	 * default.
	 */
	public Product(int pid,
			String name,
			String price,
			
			String coid,
			String scale,
			
			String units){
		
		rid = pid;
		pname = name;
		pprice = price;
		pcoid = coid;
		pscale = scale;
		punits = units;
	}
	public String getPrrp() {
		return prrp;
	}
	public void setPrrp(String prrp) {
		this.prrp = prrp;
	}
	public String getPcat() {
		return pcat;
	}
	public void setPcat(String pcat) {
		this.pcat = pcat;
	}
	public String getPplname() {
		return pplname;
	}
	public void setPplname(String pplname) {
		this.pplname = pplname;
	}
	public String getPpl() {
		return ppl;
	}
	public void setPpl(String ppl) {
		this.ppl = ppl;
	}
	public String getPname() {
		return pname;
	}
	public void setPname(String pname) {
		this.pname = pname;
	}
	public String getPprice() {
		return pprice;
	}
	public void setPprice(String pprice) {
		this.pprice = pprice;
	}
	public String getPcoid() {
		return pcoid;
	}
	public void setPcoid(String pcoid) {
		this.pcoid = pcoid;
	}
	public String getPscale() {
		return pscale;
	}
	public void setPscale(String pscale) {
		this.pscale = pscale;
	}
	public String getPunits() {
		return punits;
	}
	public void setPunits(String punits) {
		this.punits = punits;
	}
	public String getPextra() {
		return pextra;
	}
	public void setPextra(String extra) {
		this.pextra = extra;
	}
	public String getPunitsper() {
		return punitsper;
	}
	public void setPunitsper(String punitsper) {
		this.punitsper = punitsper;
	}
	public int getRid() {
		return rid;
	}
	public void setRid(int rid) {
		this.rid = rid;
	}
	public int getLid() {
		return lid;
	}
	public void setLid(int lid) {
		this.lid = lid;
	}
	public String getBpid() {
		return bpid;
	}
	public void setBpid(String bpid) {
		this.bpid = bpid;
	}
	public String getBratio() {
		return bratio;
	}
	public void setBratio(String bratio) {
		this.bratio = bratio;
	}
}
