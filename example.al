# An example for the shell: java -jar target/alnodor.jar example.al
width : 3
height : 2.5
area : width * height                 # Int with Float gives Float
big : area > 5
box : { inner : width + 1  outer : Container  deep : { leaf : inner * 2 } }
seconds : 1d2h30m                     # a time literal: Int 95400
label : "area " # a comment after a Str
