package com.here.business.message;
